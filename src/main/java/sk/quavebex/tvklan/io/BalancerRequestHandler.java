package sk.quavebex.tvklan.io;

/**
 * Handler for the balancer at the given url (Constants.PREF_BALANCER_*). The app builds it only in
 * MainActivity.getBalancerRequestHandler, which nothing calls, and sends no balancer request.
 */
public class BalancerRequestHandler {

    private String url;

    public BalancerRequestHandler(String url) {
        this.url = url;
    }
}
