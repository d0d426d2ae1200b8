// Part of the server stand-in (stubs/server): routes for goods.
package stubserver;

final class LibraryRoutes {
    private LibraryRoutes() {
    }

    static void register() {
    }
}
