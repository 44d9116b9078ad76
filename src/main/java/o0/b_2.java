package o0;

// Receives profile-install diagnostics and results.
public interface b_2 {
    void g();

    void i(int code, Object data);
}
