// Part of the server stand-in (stubs/server): routes for goods.
package stubserver;

final class GoodsRoutes {
    private GoodsRoutes() {
    }

    static void register() {
    }
}
