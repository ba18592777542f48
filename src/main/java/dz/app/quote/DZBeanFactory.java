package dz.app.quote;

/**
 * Creates an empty bean for each row of a list body.
 */
public interface DZBeanFactory<T extends DZBaseBean> {

    T create();
}
