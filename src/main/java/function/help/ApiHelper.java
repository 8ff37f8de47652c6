package function.help;

/**
 * Server address of the foundation module's models (BaseModel.buildGetUrl puts it in front of a
 * path). Empty until the app sets it, which leaves such paths relative.
 */
public class ApiHelper {
    public static String HOST = "";
}
