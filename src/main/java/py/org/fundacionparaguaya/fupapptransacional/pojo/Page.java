package py.org.fundacionparaguaya.fupapptransacional.pojo;

import java.util.List;

/**
 * A page of results in the Spring Data shape ({content: [...], size: n, ...}).
 */
public class Page<T> {

    private List<T> content;
    private int size;

    public Page() {
    }

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public int getSize() {
        return size;
    }
}
