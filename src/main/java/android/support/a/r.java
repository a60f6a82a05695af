package android.support.a;

public final class r {
    public static final class a {
        public static final int a = 2131755022;
    }
}
