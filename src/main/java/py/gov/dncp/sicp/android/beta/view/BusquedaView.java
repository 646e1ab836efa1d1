/*
 * Contract for the search screen. A presenter can get the Realm database from it and fill its
 * spinners and text fields with Realm results for stages, categories, procedure types, Nivel4
 * items and entities. It can also open a calendar by id and set a field by id to any value.
 */
package py.gov.dncp.sicp.android.beta.view;

import io.realm.Realm;
import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Entidad;
import py.gov.dncp.sicp.android.beta.model.Etapa;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;
import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;

public interface BusquedaView {

    void addCalendario();

    Realm getBD();

    void llenarEtapasSpinner(RealmResults<Etapa> etapas);

    void llenarProductosText(RealmResults<ItemNivel4> items);

    void llenarConvocantesText(RealmResults<Entidad> entidades);

    void llenarCategoriaSpinner(RealmResults<Categoria> categorias);

    void llenarModalidadesSpinner(RealmResults<TipoProcedimiento> tipoProcedimientos);


    void mostrarCalendario(int idCalendario);

    void setCampo(int id, Object valor);

}
