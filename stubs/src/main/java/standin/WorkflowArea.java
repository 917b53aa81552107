package standin;

/** The stand-in server's workflow calls. */
public class WorkflowArea implements Area {
    @Override
    public String serve(Call call) {
        return null;
    }
}
