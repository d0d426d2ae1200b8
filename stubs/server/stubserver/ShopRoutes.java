// Part of the server stand-in (stubs/server): routes for shop entry, shop settings, areas, alipay/wx, ranking.
package stubserver;

final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register() {
    }
}
