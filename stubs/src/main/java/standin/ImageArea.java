package standin;

/** The stand-in server's image calls. */
public class ImageArea implements Area {
    @Override
    public String serve(Call call) {
        return null;
    }
}
