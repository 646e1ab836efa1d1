/*
 * Declares the single call a presenter needs to load subscribed tenders.
 */
package py.gov.dncp.sicp.android.beta.presenters;

/**
 * Interfaz presentador
 */
public interface MisLicitacionesPresenter {
    void obtenerSuscripciones();
}
