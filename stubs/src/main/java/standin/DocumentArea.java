package standin;

/** The stand-in server's document calls. */
public class DocumentArea implements Area {
    @Override
    public String serve(Call call) {
        return null;
    }
}
