package b.a.e;

/**
 * The shrunk name of ActivityResultCallback: a receives the result.
 */
public interface b_2<O> {
    void a(O result);
}
