package app.ui;

public final class IgnoreStringCallback implements i.b.b.v.b {
    public static final IgnoreStringCallback instance= new IgnoreStringCallback();

    @Override
    public final void a(Object obj) {
        String str = (String) obj;
    }
}
