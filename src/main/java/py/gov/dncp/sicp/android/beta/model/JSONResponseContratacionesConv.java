/*
 * Gson target for the procurement-call variant of the JSON-LD response, whose "@graph" elements
 * are read as GraphConvocatoria objects that carry their own list and pagination.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JSONResponseContratacionesConv{

    @SerializedName("@context")
    @Expose
    private String Context;

    @SerializedName("@graph")
    @Expose
    private java.util.List<GraphConvocatoria> Graph = new ArrayList<GraphConvocatoria>();

    public String getContext() {
        return Context;
    }

    public void setContext(String Context) {
        this.Context = Context;
    }

    public java.util.List<GraphConvocatoria> getGraph() {
        return Graph;
    }

    public void setGraph(java.util.List<GraphConvocatoria> Graph) {
        this.Graph = Graph;
    }

}
