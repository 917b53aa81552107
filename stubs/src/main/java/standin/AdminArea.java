package standin;

/** The stand-in server's admin calls. */
public class AdminArea implements Area {
    @Override
    public String serve(Call call) {
        return null;
    }
}
