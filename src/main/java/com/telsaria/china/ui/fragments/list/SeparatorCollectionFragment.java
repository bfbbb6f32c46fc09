/*
 * A list fragment that keeps entity items of type T and separator items of type S in one
 * Serializable data list. Each constructor finds the separator class by reflecting on the generic
 * superclass declared by a subclass, and isSeparator uses that class to tell the two kinds apart.
 * When the base class reports a data change, insertSeparators removes any old separators and asks
 * the subclass, one consecutive pair of entities at a time, whether a separator belongs between
 * them. getItemView sends each row to getSeparatorView or getEntityView, and the adapter's load
 * anchor skips separators.
 */
package com.telsaria.china.ui.fragments.list;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The base list is typed as Serializable so that it can hold entities and separators side by side;
 * T and S are told apart only at runtime.
 */
public abstract class SeparatorCollectionFragment<T extends Serializable, S extends Serializable> extends CollectionFragment<Serializable> {

    // Resolved in the constructors from the second generic type argument declared by a subclass
    private Class<S> separatorClass;

    /**
     * Builds the chain from the runtime class up to, but not including, this class, then walks it
     * from the direct subclass downward. For class A extends SeparatorCollectionFragment<Item,
     * Header> and class B extends A, the list is [B, A]. The walk starts at A, sees the arguments
     * [Item, Header] and sets separatorClass to Header. A superclass whose second argument is a
     * type variable is passed over, because only a concrete Class matches. Casting to
     * ParameterizedType throws if the walk reaches a class whose superclass was not declared with
     * type arguments before a match is found.
     */
    public SeparatorCollectionFragment(boolean useViewHolder) {
        super(useViewHolder);
        List<Class> classes = Lists.newArrayList();
        Class classForSearch = this.getClass();
        while (classForSearch != SeparatorCollectionFragment.class) {
            classes.add(classForSearch);
            classForSearch = classForSearch.getSuperclass();
        }
        for (int i = classes.size() - 1; i >= 0; --i) {
            Class currentClass = classes.get(i);
            ParameterizedType pt = (ParameterizedType) currentClass.getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length == 2) {
                Type separatorType = types[1];
                if (separatorType instanceof Class) {
                    separatorClass = (Class<S>) separatorType;
                    break;
                }
            }
        }
    }

    /**
     * Same separator-class lookup as the first constructor, after the load action is handed to the
     * base class.
     */
    public SeparatorCollectionFragment(boolean useViewHolder, LoadCollectionAction<Serializable> action) {
        super(useViewHolder, action);
        List<Class> classes = Lists.newArrayList();
        Class classForSearch = this.getClass();
        while (classForSearch != SeparatorCollectionFragment.class) {
            classes.add(classForSearch);
            classForSearch = classForSearch.getSuperclass();
        }
        for (int i = classes.size() - 1; i >= 0; --i) {
            Class currentClass = classes.get(i);
            ParameterizedType pt = (ParameterizedType) currentClass.getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length == 2) {
                Type separatorType = types[1];
                if (separatorType instanceof Class) {
                    separatorClass = (Class<S>) separatorType;
                    break;
                }
            }
        }
    }

    /**
     * Same lookup, with the base class told whether to show progress.
     */
    public SeparatorCollectionFragment(boolean useViewHolder, boolean useProgress) {
        super(useViewHolder, useProgress);
        List<Class> classes = Lists.newArrayList();
        Class classForSearch = this.getClass();
        while (classForSearch != SeparatorCollectionFragment.class) {
            classes.add(classForSearch);
            classForSearch = classForSearch.getSuperclass();
        }
        for (int i = classes.size() - 1; i >= 0; --i) {
            Class currentClass = classes.get(i);
            ParameterizedType pt = (ParameterizedType) currentClass.getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length == 2) {
                Type separatorType = types[1];
                if (separatorType instanceof Class) {
                    separatorClass = (Class<S>) separatorType;
                    break;
                }
            }
        }
    }

    /**
     * Same lookup, passing both the load action and the progress flag to the base class.
     */
    public SeparatorCollectionFragment(boolean useViewHolder, LoadCollectionAction<Serializable> action, boolean useProgress) {
        super(useViewHolder, action, useProgress);
        List<Class> classes = Lists.newArrayList();
        Class classForSearch = this.getClass();
        while (classForSearch != SeparatorCollectionFragment.class) {
            classes.add(classForSearch);
            classForSearch = classForSearch.getSuperclass();
        }
        for (int i = classes.size() - 1; i >= 0; --i) {
            Class currentClass = classes.get(i);
            ParameterizedType pt = (ParameterizedType) currentClass.getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length == 2) {
                Type separatorType = types[1];
                if (separatorType instanceof Class) {
                    separatorClass = (Class<S>) separatorType;
                    break;
                }
            }
        }
    }

    /**
     * Same lookup, passing the annotationId on to the base class.
     */
    public SeparatorCollectionFragment(boolean useViewHolder, int annotationId) {
        super(useViewHolder, annotationId);
        List<Class> classes = Lists.newArrayList();
        Class classForSearch = this.getClass();
        while (classForSearch != SeparatorCollectionFragment.class) {
            classes.add(classForSearch);
            classForSearch = classForSearch.getSuperclass();
        }
        for (int i = classes.size() - 1; i >= 0; --i) {
            Class currentClass = classes.get(i);
            ParameterizedType pt = (ParameterizedType) currentClass.getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length == 2) {
                Type separatorType = types[1];
                if (separatorType instanceof Class) {
                    separatorClass = (Class<S>) separatorType;
                    break;
                }
            }
        }
    }

    /**
     * Same lookup, with the load action and annotationId.
     */
    public SeparatorCollectionFragment(boolean useViewHolder, LoadCollectionAction<Serializable> action, int annotationId) {
        super(useViewHolder, action, annotationId);
        List<Class> classes = Lists.newArrayList();
        Class classForSearch = this.getClass();
        while (classForSearch != SeparatorCollectionFragment.class) {
            classes.add(classForSearch);
            classForSearch = classForSearch.getSuperclass();
        }
        for (int i = classes.size() - 1; i >= 0; --i) {
            Class currentClass = classes.get(i);
            ParameterizedType pt = (ParameterizedType) currentClass.getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length == 2) {
                Type separatorType = types[1];
                if (separatorType instanceof Class) {
                    separatorClass = (Class<S>) separatorType;
                    break;
                }
            }
        }
    }

    /**
     * Same lookup, with annotationId and the progress flag.
     */
    public SeparatorCollectionFragment(boolean useViewHolder, int annotationId, boolean useProgress) {
        super(useViewHolder, annotationId, useProgress);
        List<Class> classes = Lists.newArrayList();
        Class classForSearch = this.getClass();
        while (classForSearch != SeparatorCollectionFragment.class) {
            classes.add(classForSearch);
            classForSearch = classForSearch.getSuperclass();
        }
        for (int i = classes.size() - 1; i >= 0; --i) {
            Class currentClass = classes.get(i);
            ParameterizedType pt = (ParameterizedType) currentClass.getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length == 2) {
                Type separatorType = types[1];
                if (separatorType instanceof Class) {
                    separatorClass = (Class<S>) separatorType;
                    break;
                }
            }
        }
    }

    /**
     * Same lookup, with every option passed through to the base class.
     */
    public SeparatorCollectionFragment(boolean useViewHolder, LoadCollectionAction<Serializable> action, int annotationId, boolean useProgress) {
        super(useViewHolder, action, annotationId, useProgress);
        List<Class> classes = Lists.newArrayList();
        Class classForSearch = this.getClass();
        while (classForSearch != SeparatorCollectionFragment.class) {
            classes.add(classForSearch);
            classForSearch = classForSearch.getSuperclass();
        }
        for (int i = classes.size() - 1; i >= 0; --i) {
            Class currentClass = classes.get(i);
            ParameterizedType pt = (ParameterizedType) currentClass.getGenericSuperclass();
            Type[] types = pt.getActualTypeArguments();
            if (types.length == 2) {
                Type separatorType = types[1];
                if (separatorType instanceof Class) {
                    separatorClass = (Class<S>) separatorType;
                    break;
                }
            }
        }
    }

    /**
     * The row is inflated with the host activity's inflater, not the layoutInflater parameter, so
     * this needs the fragment to be attached. Anything that is not an instance of the separator
     * class, null included, is cast to T.
     */
    @Override
    public View getItemView(LayoutInflater layoutInflater, Serializable item, View convertView, ViewGroup parent) {
        if (isSeparator(item))
            return getSeparatorView(getActivity().getLayoutInflater(), (S) item, convertView, parent);
        return getEntityView(getActivity().getLayoutInflater(), (T) item, convertView, parent);
    }

    /**
     * isInstance is false for null, so a null item counts as an entity. This needs the constructor
     * lookup to have set separatorClass.
     */
    public boolean isSeparator(Serializable item) {
        return separatorClass.isInstance(item);
    }

    /**
     * Uses the adapter whose load anchor skips separators.
     */
    @Override
    public LoadCollectionAdapter createAdapter() {
        return new SeparatorCollectionAdapter();
    }

    /**
     * Runs after every data change, so data always holds freshly computed separators before it is
     * shown.
     */
    @Override
    public void processDataAfterChange() {
        insertSeparators();
    }

    public void insertSeparators() {
        ArrayList<Serializable> newData = Lists.newArrayList();
        // Old separators are removed first, so calling this again does not pile up duplicates.
        Iterables.addAll(newData, Iterables.filter(data, new Predicate<Serializable>() {
            @Override
            public boolean apply(Serializable input) {
                return !isSeparator(input);
            }
        }));

        // Each pair holds the index in the final list and the separator to insert there.
        List<Pair<Integer, Serializable>> removePosition = new ArrayList<>();
        // Starts as null, so needSeparator can choose a separator before the very first entity.
        Serializable prevEntity = null;
        for (int i = 0; i < newData.size(); i++) {
            Serializable currentEntity = newData.get(i);
            if (needSeparator((T) prevEntity, (T) currentEntity)) {
                S separator = createSeparator((T) currentEntity);
                // Each earlier insertion pushes later entities one place right, so the count
                // already recorded is added. For entities [a, b, c] with separators before a and
                // c, the pairs are (0, s1) and (2+1=3, s2), which gives [s1, a, b, s2, c].
                removePosition.add(new Pair<>(i + removePosition.size(), separator));
            }
            prevEntity = currentEntity;
        }
        // The pairs must be applied in the ascending order they were recorded in, or the offset
        // indexes would land in the wrong places.
        for (Pair<Integer, Serializable> separatorPair : removePosition) {
            newData.add(separatorPair.first, separatorPair.second);
        }
        // Replaces the data reference rather than changing the old list in place.
        data = newData;
    }

    /**
     * prev is null only for the first entity. Returning true there puts a separator at the head of
     * the list.
     */
    public abstract boolean needSeparator(@Nullable T prev, T next);

    /**
     * The separator is built from the entity it will sit in front of.
     */
    public abstract S createSeparator(T next);

    /**
     * Called for rows that isSeparator recognises.
     */
    public abstract View getSeparatorView(LayoutInflater layoutInflater, S item, View convertView, ViewGroup parent);

    /**
     * Called for every other row.
     */
    public abstract View getEntityView(LayoutInflater layoutInflater, T item, View convertView, ViewGroup parent);

    /**
     * The unchecked cast lets a more narrowly typed action stand in for the base class's
     * Serializable action, because T extends Serializable and the type arguments are erased at
     * runtime.
     */
    public void setDataAction(LoadCollectionAction<? extends T> dataAction) {
        setAction((LoadCollectionAction<Serializable>) dataAction);
    }

    /**
     * Adapter whose load anchor is the first real entity, never a separator.
     */
    public class SeparatorCollectionAdapter extends LoadCollectionAdapter {
        @Override
        public Serializable getLoadAfterItem() {
            // A leading separator is skipped, so the anchor is the first entity. The result is
            // null when data is empty or holds only separators.
            for (Serializable item : data) {
                if (!isSeparator(item))
                    return item;
            }
            return null;
        }
    }

}
