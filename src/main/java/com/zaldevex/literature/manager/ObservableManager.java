package com.zaldevex.literature.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide observer registry: a screen registers itself under its key ("MainActivity",
 * "BookShelfFragment", ...) and others call notify(key, args) to run its function(args).
 */
public class ObservableManager implements ObservableIterface<Function, Object, Object> {
    private static ObservableManager instance;
    private final Map<String, Function> observers = new HashMap<>();

    public static ObservableManager newInstance() {
        if (instance == null) {
            synchronized (ObservableManager.class) {
                if (instance == null) {
                    instance = new ObservableManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void registerObserver(String key, Function function) {
        observers.put(key, function);
    }

    @Override
    public void removeObserver(String key) {
        observers.remove(key);
    }

    /**
     * Runs the observer registered under key; nothing happens when none is.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object notify(String key, Object... args) {
        Function function = observers.get(key);
        if (function != null) {
            return function.function(args);
        }
        return null;
    }

    @Override
    public void clear() {
        observers.clear();
    }
}
