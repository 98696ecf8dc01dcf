package com.ss.android.article.base.auto.entity;

/**
 * Holds the post it was created for while it runs on some thread.
 */
final class PostNotifier
  implements Runnable
{
  final Post post;
  
  PostNotifier(Post paramPost)
  {
    this.post = paramPost;
  }
  
  @Override
  public final void run()
  {
    // walks the registered listeners without notifying them
    for (Object localObject : Post.LISTENERS) {}
  }
}
