#!/bin/sh
# Lays out a stand-in of a Symbian SDK in DIR, under the names the program builds from its start
# folder DIR/epoc32/tools (a path the program joins with backslashes is one file name here).
# Usage: stubs/sdk.sh DIR
set -e
[ -n "$1" ] || { printf 'usage: %s DIR\n' "$0" >&2; exit 1; }
stubs=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$1/epoc32/tools"
epoc=$(cd "$1/epoc32" && pwd)
for v in wins winscw; do
  mkdir -p "$epoc/$v\\c"
  cp "$stubs/commdb.cfg" "$epoc/$v\\c/commdb.cfg"
  for tool in ceddump.exe ced.exe; do
    cp "$stubs/ced.sh" "$epoc/release\\$v\\udeb\\$tool"
  done
  # The emulator: a copy of sleep, so a started one shows under its path until it is stopped.
  for build in udeb urel; do
    cp "$(command -v sleep)" "$epoc/release\\$v\\$build\\epoc.exe"
  done
done
for bat in nc nc_no_mac nc_auto_mac nc_auto_no_mac; do
  cp "$stubs/nc.sh" "$epoc/tools\\$bat.bat"
done
# The two process libraries that -checkEmu loads, beside the folder the program starts in.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for lib in esprocesshandler esprocessstopper; do
  gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$epoc/tools/lib$lib.so" "$stubs/$lib.c"
done
