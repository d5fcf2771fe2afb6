package util.expr;

/**
 * This exception is thrown when error is found in Expression.
 */

public class ExprException extends RuntimeException {

  /**
   * Constructor with error string.
   * @param  message  String, error string
   */
  public ExprException(String message) {
    // Unchecked, so evaluation calls need no throws clauses.
    super(message);
  }
}
