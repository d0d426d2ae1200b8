// Part of the server stand-in (stubs/server): routes for me tab, pets, feedback, favourites list, activities.
package stubserver;

final class MeRoutes {
    private MeRoutes() {
    }

    static void register() {
    }
}
