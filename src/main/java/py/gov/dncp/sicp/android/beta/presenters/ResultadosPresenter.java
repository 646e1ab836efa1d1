package py.gov.dncp.sicp.android.beta.presenters;

import android.os.Bundle;

/**
 * Interfaz del presentador de Resultados
 */
public interface ResultadosPresenter {
    /**
     * Loads results from the values in data for the given tipoAdjudicacion.
     */
    void obtenerResultados(Bundle data, int tipoAdjudicacion);
}
