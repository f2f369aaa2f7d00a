#!/bin/sh
# Stand-in for the SDK's ceddump.exe and ced.exe, laid out by sdk.sh under both names. The
# emulator's communications database is the file commdb.cfg on the variant's C drive.
# ceddump.exe: writes the database to cedout.cfg on that drive.
# ced.exe -i c:\FILE: reads FILE on that drive into the database.
tool=$(basename "$0")                      # e.g. release\wins\udeb\ced.exe
epoc=$(dirname "$0")
variant=$(printf '%s' "$tool" | cut -d'\' -f2)
drive="$epoc/$variant\\c"
case "$tool" in
  *ceddump.exe) cp "$drive/commdb.cfg" "$drive/cedout.cfg" ;;
  *)
    [ "$1" = "-i" ] || { printf 'usage: ced.exe -i c:\\file\n' >&2; exit 1; }
    cp "$drive/${2#[cC]:\\}" "$drive/commdb.cfg" ;;
esac
