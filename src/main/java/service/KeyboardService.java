package service;

/** Registered in core.registry.ServiceRegistry while a keyboard-visibility watcher is attached. */
public interface KeyboardService {
}
