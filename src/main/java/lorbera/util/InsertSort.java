/*
 * Sorts a list of Comparable values into descending order by insertion and moves a parallel list
 * of names with the values, so names_[k] ends up beside the value it started with. sort() builds
 * new Heaps by inserting each value before the first element it exceeds, and inserts the next name
 * at the same position. The rearranged names are kept and read later through getNameList().
 */
package lorbera.util;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
  * This Class sorts a list of VAL_TYPE objects equal
  * to the given objects of NAME_TYPE, so that every
  * VAL_TYPE object maintains the same name as before.
  * The sorting algorithm is a InsertSort.
  */
 public class InsertSort<VAL_TYPE, NAME_TYPE>
 {
   /**
    * Casts to the raw Comparable, so values of mixed types throw ClassCastException; sort() only
    * checks the first element's class.
    */
   private Comparator<VAL_TYPE> comparator =
     new Comparator<VAL_TYPE> ()
     {
       public int compare ( VAL_TYPE o1, VAL_TYPE o2 )
       {
         return ((Comparable)o1).compareTo ( o2 );
       }
     };
     private List<VAL_TYPE> list_;

     private List<NAME_TYPE> names_;

     private Heap<NAME_TYPE> newNameList_;

     /**
      * The list given here is replaced by the one passed to sort(); the names are the ones that
      * get reordered.
      */
     public InsertSort ( List<VAL_TYPE> l, List<NAME_TYPE> names )
     {
       list_ = l;
       names_ = names;
       newNameList_ = new Heap<NAME_TYPE> ();
     }

     @SuppressWarnings("unchecked")
     public List<VAL_TYPE> sort ( List<VAL_TYPE> l )
     {
       // An empty list makes get(0) throw IndexOutOfBoundsException.
       list_ = l;

       /**
        * Check if this object is comparable
        */
       Class<? extends Object> type = list_.get ( 0 ).getClass ();
       // A non-Comparable first element returns null and leaves the previous name list in place.
       if ( ! Comparable.class.isAssignableFrom (
                type ) )
       {
         return null;
       }
       Heap<NAME_TYPE> newNames = new Heap<NAME_TYPE> ();
       Heap<VAL_TYPE> newList = new Heap<VAL_TYPE> ();

       Iterator<VAL_TYPE> iter = list_.iterator ();
       Iterator<NAME_TYPE> nameIter = names_.iterator ();
       /**
        * Initialize
        * Stuff a first object into the new List
        */
       VAL_TYPE last = iter.next ();
       // The first value is the largest seen so far; last always holds the head, which is the
       // current maximum.
       newList.insertFirst ( last );
       newNames.insertFirst ( nameIter.next () );

       /**
        * Now process
        */
       while ( iter.hasNext () )
       {
         VAL_TYPE next = iter.next ();

         boolean ok = false;
         int i = 0;
         while ( i < newList.size () )
         {
           VAL_TYPE ss = newList.get ( i );
           // Inserting before the first smaller element keeps the list descending; for input 3, 1,
           // 2 the steps give [3], [3, 1], then 2 goes in at index 1, giving [3, 2, 1].
           if ( comparator.compare ( next, ss ) > 0 )
           {
             newList.insert ( i, next );
             // The names are matched to values only while the name list still has entries, so a
             // shorter names list leaves the tail of the values without names.
             if ( nameIter.hasNext () )
             {
               newNames.insert ( i, nameIter.next () );
             }
             ok = true;
             break;
           }
           i++;
         }
         if ( ! ok )
         {
           // Reached when next is no larger than any element; if it is also below the head it
           // belongs at the end.
           if ( comparator.compare ( next, last ) < 0 )
           {
             newList.insertLast ( next );
             if ( nameIter.hasNext () )
             {
               newNames.insertLast ( nameIter.next () );
             }
           }
           else
           {
             // Here next equals the head and no element is smaller, so all are equal and placing
             // it first keeps the order.
             newList.insertFirst ( next );
             if ( nameIter.hasNext () )
             {
               newNames.insertFirst ( nameIter.next () );
             }
           }
         }
         last = newList.get ( 0 );
       }
       // Stored only after a successful sort; before that getNameList() returns an empty Heap.
       newNameList_ = newNames;
       return newList;
     }

     public List<NAME_TYPE> getNameList ()
     {
       return newNameList_;
     }
 }
