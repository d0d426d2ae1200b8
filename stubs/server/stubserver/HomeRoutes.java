// Part of the server stand-in (stubs/server): routes for doctors, hospitals, home, chat.
package stubserver;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register() {
    }
}
