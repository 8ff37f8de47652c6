package function.base;

/**
 * Picture and text that a list shows when it has no rows.
 */
public class EmptyMessage {
    private int image;
    private String message;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
