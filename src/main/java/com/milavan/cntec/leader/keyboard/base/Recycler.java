/*
 * Pool of reusable objects. obtain hands back the oldest recycled instance, or builds a new one
 * with newModel when the pool is empty. recycle keeps an instance only while fewer than size are
 * cached, and returns false when the instance is dropped. The no-argument constructor caps the
 * pool at Integer.MAX_VALUE, and nothing is synchronized.
 */
package com.milavan.cntec.leader.keyboard.base;

import java.util.LinkedList;
import java.util.Queue;

public abstract class Recycler<Model> {
    private int size;
    private Queue<Model> cache;

    public Recycler() {
        this(Integer.MAX_VALUE);
    }

    public Recycler(int size){
        this.size = size;
        cache = new LinkedList<>();
    }

    public Model obtain(){
        if(cache.size() > 0){
            return cache.remove();
        }
        return newModel();
    }

    public boolean recycle(Model model){
        if(cache.size() < size){
            cache.add(model);
            return true;
        }
        return false;
    }

    protected abstract Model newModel();
}
