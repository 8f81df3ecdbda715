/*
 * Stand-in for Baidu's search SDK (not served here): the from and to of the route searches' options.
 */
package com.baidu.mapapi.search.route;

@SuppressWarnings("unchecked")
public abstract class RoutePlanOption<T extends RoutePlanOption<T>> {
    PlanNode from;
    PlanNode to;

    public T from(PlanNode node) {
        from = node;
        return (T) this;
    }

    public T to(PlanNode node) {
        to = node;
        return (T) this;
    }
}
