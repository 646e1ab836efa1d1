package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import py.gov.dncp.sicp.android.beta.model.Graph;

/**
 * Interfaz que representa la vista que carga licitaciones por un ID dado por el usuario.
 */
public interface LicitacionView {

		/**
		 * Metodo que retorna el contexto de la aplicacion, usado por el presentador.
		 * @return contexto de la vista.
		 */
		Context getContext();

		/**
		 * Metodo que muestra la barra de progreso de la vista.
		 */
		void showProgressBar();

		/**
		 * Metodo que oculta la barra de progreso de la vista.
		 */
		void hideProgressBar();

		/**
		 * Metodo que muestra la vista de error en la vista
		 */
		void showError();

		/**
		 * Metodo que oculta la vista de error en la vista
		 */
		void hideError();

		/**
		 * Metodo que muestra la vista de error 404 en la vista
		 */
		void showError404();

		/**
		 * Metodo que oculta la vista de error 404 en la vista
		 */
		void hideError404();

		/**
		 * Metodo que muestra el contenido de la vista.
		 */
		void showContent();

		/**
		 * Metodo que oculta el contenido de la vista.
		 */
		void hideContent();

		/**
		 * Metodo que carga el contenido de la informacion en la vista.
		 *
		 * @param convocatoria objeto graph que contiene la información de la licitacion.
		 */
		void loadConvocatoria(Graph convocatoria);

		/**
		 * Metodo que asigna el layout en la vista.
		 * @param url URL para cargar el layout.
		 */
		void asignarLayout(String url);
}
