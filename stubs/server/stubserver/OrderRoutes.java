// Part of the server stand-in (stubs/server): routes for orders, transfers.
package stubserver;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register() {
    }
}
