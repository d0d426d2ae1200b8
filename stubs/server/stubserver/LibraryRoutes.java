// Part of the server stand-in (stubs/server): routes for the goods library: listing and scanning goods.
package stubserver;

final class LibraryRoutes {
    private LibraryRoutes() {
    }

    static void register() {
    }
}
