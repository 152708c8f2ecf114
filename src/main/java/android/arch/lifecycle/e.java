package android.arch.lifecycle;

@Deprecated
public interface e extends b {
    c_2 a();
}
