package util.expr;

//for line position
class YYLTYPE
{
	public int timestamp;
    public int first_line;
    public int first_column;
    public int last_line;
    public int last_column;
    public String text;
    
    /** DON'T USE! only for internal use. */
	public static YYLTYPE[] alloc( int n )
	{
		YYLTYPE[] x = new YYLTYPE[ n ];

		// Every slot is filled, so no entry is null. An n of zero gives an empty array.
		for( int i = 0; i < n; i++ )
			x[ i ] = new YYLTYPE( );

		return x;
    }	
}
