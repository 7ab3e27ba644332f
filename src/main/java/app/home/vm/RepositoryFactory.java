package app.home.vm;

import j.v.d.l_2;

public final class RepositoryFactory extends l_2<ChatRepository> implements j.v.c.a<ChatRepository> {
   public static final RepositoryFactory INSTANCE = new RepositoryFactory();

   public RepositoryFactory() {
      super(0);
   }

   @Override
   public final ChatRepository invoke() {
      return new ChatRepository();
   }
}
