/*
 * Command contract: execute runs raw input text, writes output to a PrintWriter and returns a
 * boolean; HOLDER exposes one Holder whose getHandler returns a static handler.
 */
package app.command;

import java.io.PrintWriter;

public interface CommandHandler {
    Holder HOLDER = Holder.INSTANCE;

    final class Holder {
        private static CommandHandler handler;
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        public final CommandHandler getHandler() {
            return handler;
        }
    }

    boolean execute(
            String rawInput, 
            PrintWriter out, 
            String[] suppressFields
    );
}
