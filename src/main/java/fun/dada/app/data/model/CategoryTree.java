package fun.dada.app.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Depth is fixed at three levels: root, nodes, leaf Category2 entries. Both lists start empty, not
 * null.
 */
public class CategoryTree {

    public Category2 category;

    public List<CategoryNode> children = new ArrayList();


    public static class CategoryNode {

        public Category2 category;

        public List<Category2> children = new ArrayList();
    }
}
