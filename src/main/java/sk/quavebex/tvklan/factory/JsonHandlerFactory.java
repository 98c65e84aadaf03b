/*
 * Lazily creates one JsonHandler on the first getJsonHandler call and returns that same instance
 * on every later call.
 */
package sk.quavebex.tvklan.factory;

import sk.quavebex.tvklan.io.JsonHandler;

public class JsonHandlerFactory {

    public static JsonHandler getJsonHandler() {

        if (JsonHandlerFactory.jsonHandler == null) {
            JsonHandlerFactory.jsonHandler = new JsonHandler();
        }

        return JsonHandlerFactory.jsonHandler;
    }

    private static JsonHandler jsonHandler;
}
