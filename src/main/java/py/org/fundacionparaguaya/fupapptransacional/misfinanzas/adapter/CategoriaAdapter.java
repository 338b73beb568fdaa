/*
 * Lists categories with their color swatch and filters them as text is typed into a SearchView. A
 * title matches when it contains the query, ignoring case. Subclasses decide what a tap does
 * through onCategoria.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;

/**
 * Las categorias con su color, filtradas por lo que se escribe en el buscador (parte del titulo,
 * sin distinguir mayusculas). Tocar una llama a onCategoria.
 */
public abstract class CategoriaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchView.OnQueryTextListener {

    private final List<MyCategory> categorias;
    /**
     * The rows actually shown. It starts as a copy of every category, so the full list shows
     * before any search.
     */
    private final List<MyCategory> filtradas = new ArrayList<>();

    public CategoriaAdapter(List<MyCategory> categorias) {
        this.categorias = categorias;
        // Later changes to the source list appear only after the next query change rebuilds this
        // copy.
        filtradas.addAll(categorias);
    }

    protected abstract void onCategoria(MyCategory categoria);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. The row views
        // are found again at each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyCategory categoria = filtradas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.category_title)).setText(categoria.getTitle());
        // The color string must be one that Color.parseColor accepts; otherwise it throws
        // IllegalArgumentException.
        holder.itemView.findViewById(R.id.category_color).setBackgroundColor(Color.parseColor(categoria.getColor()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCategoria(categoria);
            }
        });
    }

    @Override
    public int getItemCount() {
        return filtradas.size();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit action to the SearchView, since filtering already
        // happens on each change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String texto) {
        // Rebuilt from the full list every time, so deleting characters widens the results again.
        // An empty query matches every title. For example, "SAL" matches "Salario".
        filtradas.clear();
        for (MyCategory categoria : categorias) {
            if (categoria.getTitle().toLowerCase().contains(texto.toLowerCase())) {
                filtradas.add(categoria);
            }
        }
        notifyDataSetChanged();
        return true;
    }
}
