package util.expr;

//only for internal use
class YYGoto extends Exception 
{
	public int label;

    /**
     * Carries a jump target as an exception; the catching code defines the label's meaning.
     */
    public YYGoto( int label )
    {
		this.label = label;
    }
}
