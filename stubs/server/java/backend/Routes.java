/*
 * Part of the backend stand-in (see BackendServer): every group of paths, registered at start.
 */
package backend;

final class Routes {
    private Routes() {
    }

    static void registerAll(BackendServer server) {
        UserRoutes.register(server);
        AppRoutes.register(server);
        FileRoutes.register(server);
        VideoRoutes.register(server);
        PasswordRoutes.register(server);
        TeacherPaperRoutes.register(server);
        CardRoutes.register(server);
        SpokenRoutes.register(server);
        SchoolRoutes.register(server);
        HomeRoutes.register(server);
        HomeworkRoutes.register(server);
    }
}
