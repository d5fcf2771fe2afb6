/*
 * Computes an operator's result from its child expressions and the variable map.
 */
package util.expr;

import java.util.Map;

interface Operator
{
	public Exp getValue( Exp[] children , Map map );
}
