package lorbera.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
  * This class is like a normal LinkedList but has some new methods, like
  * inserting in the middle of a list.
  */
 public class Heap<T> extends LinkedList<T>
 {
   private static final long serialVersionUID = -2112598301107207489L;

     /**
      * Adds the given element at the first position
      * of this list
      * @param o      the element to add
      */
     public void insertFirst ( T o )
     {
       // Rebuilds the whole list, so the cost grows with its size. removeAll(this) empties the
       // list before the new order is copied back.
       Heap<T> newList = new Heap<T> ();
       Iterator<T> iter = iterator ();
       newList.add ( o );
       while ( iter.hasNext () )
       {
         newList.add ( iter.next () );
       }
       removeAll ( this );
       addAll ( newList );
     }

     /**
      * Adds the given element at the last position
      * of this list
      * @param o      the element to add
      */
     public void insertLast ( T o )
     {
       add ( o );
     }

     /**
      * Adds the given element to the position
      * inside this list like the given
      * position, therefore at pos has
      * the given element now
      * @param pos    pos of the new element
      * @param o      the element to add
      */
     public void insert ( int pos, T o )
     {
       // pos 0 puts o first and pos == size() appends it. For example, [a, b] with pos 1 gives [a,
       // o, b]. A pos below 0 or above size() leaves the list unchanged and o is dropped.
       Heap<T> newList = new Heap<T> ();
       Iterator<T> iter = iterator ();
       int i = 0;
       while ( iter.hasNext () )
       {
         if ( i == pos )
         {
           newList.add ( o );
         }
         i++;
         newList.add ( iter.next () );
       }
       if ( i == pos )
       {
         newList.add ( o );
       }
       removeAll ( this );
       addAll ( newList );
     }
 }
