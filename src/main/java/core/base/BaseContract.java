package core.base;

/** Root marker of the contract types (ServiceContract) that core.registry hands out. */
public interface BaseContract {
}
