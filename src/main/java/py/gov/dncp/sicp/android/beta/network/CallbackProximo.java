/*
 * Reports either failure or the next execution value as a string.
 */
package py.gov.dncp.sicp.android.beta.network;

public interface CallbackProximo {
	
	void onError();
	void proximaEjecucion(String proximaEjecucion);
}
