package lorbera.util.dump;

import lorbera.flags.TestingFlags;

import java.io.PrintStream;

import javax.swing.JPanel;

/**
  * This class is used to redirect the output of System.out into a
  * dump window allong with costum messages.
  */
 public class Dump
 {
     private static DumpPanel dumpPanel_;

     private static SystemOutRepoStream stream_;

     /**
      * Every construction replaces the static panel and stream shared by all instances.
      * getDumpPanel() returns null until the first one.
      */
     public Dump()
     {
       dumpPanel_ = new DumpPanel();
       stream_ = new SystemOutRepoStream();

       // System.out is redirected only when the testing flag is set; otherwise nothing shown here
       // reaches the panel.
       if(TestingFlags.redirectSystemOut_)
       {
         System.setOut(stream_);
         System.out.println("Retrieving System.out output...");
         System.out.println("------------------------------------------------------");
       }
     }

     public static JPanel getDumpPanel()
     {
       return dumpPanel_;
     }

     private class SystemOutRepoStream extends PrintStream
     {
         public SystemOutRepoStream()
         {
           // Wraps the System.out current at construction, which is before setOut replaces it. The
           // overridden methods below write only to the panel, not to this wrapped stream.
           super(System.out);
         }

         /**
          * Append the given string and a line break to the dump panel.
          *
          * @param str  the string to dump
          */
         @Override
         public void println(String str)
         {
           dumpPanel_.dump(str + "\n");
         }

         /**
          * Append the given message and a line break to the dump panel.
          *
          * @param message  the message to dump
          */
         @Override
         public void println(Object message)
         {
           dumpPanel_.dump(String.valueOf(message) + "\n");
         }

         /**
          * Append a line break to the dump panel.
          */
         @Override
         public void println()
         {
           dumpPanel_.dump("\n");
         }

         /**
          * Append the given message to the dump panel.
          *
          * @param message  the message to dump
          */
         @Override
         public void print(Object message)
         {
           dumpPanel_.dump(String.valueOf(message));
         }

         /**
          * Append the given string to the dump panel.
          *
          * @param str  the string to dump
          */
         @Override
         public void print(String str)
         {
           dumpPanel_.dump(str);
         }

         /**
          * Append the bytes that the other print methods write to the dump panel.
          */
         @Override
         public void write(byte[] buf, int off, int len)
         {
           // Decodes the bytes with the platform default charset.
           dumpPanel_.dump(new String(buf, off, len));
         }
     }

     /**
      * Needs a Dump to have been constructed first, otherwise the panel is null.
      */
     public static void clear()
     {
       dumpPanel_.clear();
     }
 }
