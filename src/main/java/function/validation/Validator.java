package function.validation;

/**
 * Form validator held by SetPasswordActivity; the screen checks its fields itself, so nothing is
 * asked of it yet.
 */
public class Validator {
}
