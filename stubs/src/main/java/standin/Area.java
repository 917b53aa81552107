package standin;

/** One area of the stand-in server's calls. */
public interface Area {
    /** Gives the reply to the call, or null when this area does not serve it. */
    String serve(Call call);
}
