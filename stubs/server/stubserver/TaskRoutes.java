// Part of the server stand-in (stubs/server): routes for tasks, team, banners.
package stubserver;

final class TaskRoutes {
    private TaskRoutes() {
    }

    static void register() {
    }
}
