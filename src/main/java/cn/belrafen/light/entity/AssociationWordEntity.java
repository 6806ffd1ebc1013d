/*
 * Three public string fields, with no logic, read directly.
 */
package cn.belrafen.light.entity;

/** A search suggestion (Request.getSearchAssociationalWord). */
public class AssociationWordEntity {
    public String movie_name_str;
    public String search_key;
    public String type_str;
}
