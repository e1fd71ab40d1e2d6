package app.ui;

/** Terminates the process when a request fails with HTTP status 400 or 404. */
public final class ErrorExitListener implements i.b.b.v.a {
    public static final ErrorExitListener INSTANCE = new ErrorExitListener();

    @Override
    public final void a(i.b.b.y error) {
        int status = error.a.a;
        if (status == 404 || status == 400) System.exit(1);
    }
}
