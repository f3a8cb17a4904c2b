/*
 * Holds the three-level grouping built from Region rows; because both lists start empty, callers
 * can add children without null checks.
 */
package fun.dada.app.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A province with its cities, each city with its areas: depth is fixed at three levels, root,
 * nodes, leaf Region entries. Both lists start empty, not null.
 */
public class RegionTree {

    public Region region;

    public List<RegionNode> children = new ArrayList<>();


    /**
     * Static, so a node can be created without an enclosing RegionTree.
     */
    public static class RegionNode {

        public Region region;

        public List<Region> children = new ArrayList<>();
    }
}
